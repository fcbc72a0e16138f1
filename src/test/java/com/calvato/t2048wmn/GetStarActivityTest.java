/*
 * Drives the star exchange screen under Robolectric: opening it from MainActivity with the ad
 * switch on, trading points for a star, and passing the star count back. Label texts and the
 * PointsManager balance are read directly, so each step's stars and points can be checked.
 */
package com.calvato.t2048wmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.lantarex.androida.os.PointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GetStarActivityTest {

	@Test
	public void tradeTwentyPointsForStarAndReturnIt() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.game.star = 2;
		main.adSwitch = true; // as the online config's ON sets it
		main.findViewById(R.id.btGetStar).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();

		// The points are awarded before GetStarActivity is built, so its labels show the 20-point
		// balance as soon as it is set up.
		PointsManager.getInstance(main).awardPoints(20);
		GetStarActivity star = Robolectric.buildActivity(GetStarActivity.class, request.intent).setup().get();
		assertEquals("星星：2 颗", MainActivityTest.text(star, R.id.tvStar1));
		assertEquals("积分：20 分", MainActivityTest.text(star, R.id.tvPoint1));
		// Confirming the exchange dialog turns 20 points into one star: 2 stars and 20 points
		// become 3 and 0.
		MainActivityTest.clickThrough(star.findViewById(R.id.btChange1), AlertDialog.BUTTON_POSITIVE);
		assertEquals("星星：3 颗", MainActivityTest.text(star, R.id.tvStar1));
		assertEquals("积分：0 分", MainActivityTest.text(star, R.id.tvPoint1));

		star.findViewById(R.id.btReturn1).performClick();
		assertTrue(star.isFinishing());
		// receiveResult feeds the finished activity's result code and intent into MainActivity,
		// whose star label must then show 3.
		shadowOf(main).receiveResult(request.intent, shadowOf(star).getResultCode(), shadowOf(star).getResultIntent());
		assertEquals("星星：3 颗", MainActivityTest.text(main, R.id.tvStar));
	}

	@Test
	public void tooFewPointsTradesNothing() {
		// This screen is started alone, with only a star extra of 4 and no MainActivity behind it.
		GetStarActivity star = Robolectric.buildActivity(GetStarActivity.class,
				new Intent().putExtra("star", 4)).setup().get();
		MainActivityTest.clickThrough(star.findViewById(R.id.btChange1), AlertDialog.BUTTON_POSITIVE);
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.contains("积分不足"));
		assertEquals("星星：4 颗", MainActivityTest.text(star, R.id.tvStar1));

		// The back key also returns a result: code 1, with the star count 4 as the intent's data
		// string.
		star.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(star).getResultCode());
		assertEquals("4", shadowOf(star).getResultIntent().getData().toString());
	}
}
