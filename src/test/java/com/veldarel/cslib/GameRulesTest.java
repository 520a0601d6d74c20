package com.veldarel.cslib;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest extends GameTest {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void sidewaysTargetIsDrawnFullWidthAtItsPosition() {
		tap(1, 1);
		Target enemy = add(Target.EnemyType, 0);
		enemy.x = 200;
		Bitmap frame = Bitmap.createBitmap(Global.GetCanvasWidth(), Global.GetCanvasHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(frame));
		int body = enemy.GetBmps().get(0).getPixel(0, 0);
		int y = (int) enemy.y + enemy.height / 2;
		assertEquals(body, frame.getPixel((int) enemy.x + 1, y));
		assertEquals(body, frame.getPixel((int) enemy.x + enemy.width - 2, y));
	}
}
