/*
 * Runs MainActivity under Robolectric and checks its board, labels, dialogs, saving and the ad
 * switch through touches, clicks and menu items. Tests reach into the game field to set boards,
 * scores and stars, then read the results back through TextViews and the cell images of
 * GridLayout1. Dialog buttons are pressed and the main looper is idled, so the work they post has
 * finished before anything is asserted.
 */
package com.calvato.t2048wmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantarex.androida.br.poamxc;
import com.lantarex.androida.poafxc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * OVER is a full board with no equal neighbours. It is assigned without copying, and the tests
	 * that use it either make a move that changes nothing or swap the grid out through Replay, so
	 * the shared array stays intact.
	 */
	static final int[][] OVER = { { 2, 4, 2, 4 }, { 4, 2, 4, 2 }, { 2, 4, 2, 4 }, { 4, 2, 4, 2 } };

	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	MainActivity main = controller.get();

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int tiles(GameLogic game) {
		int n = 0;
		for (int[] row : game.grid)
			for (int num : row)
				n += num == 0 ? 0 : 1;
		return n;
	}

	/**
	 * Cell index runs row * 4 + column, matching the grid, and the image is identified by the
	 * drawable resource it was created from.
	 */
	static int imageOf(MainActivity a, int index) {
		View image = ((ViewGroup) a.findViewById(R.id.GridLayout1)).getChildAt(index).findViewById(R.id.image);
		return shadowOf(image.getBackground()).getCreatedFromResId();
	}

	/**
	 * Down, move and up over 20 ms make a swipe: a negative dx swipes left and a positive dy
	 * swipes down, each starting at 200,200.
	 */
	void fling(float dx, float dy) {
		View grid = main.findViewById(R.id.GridLayout1);
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200 + dx / 2, 200 + dy / 2, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
	}

	/**
	 * Idling the main looper after the dialog button lets any work posted by its handler finish
	 * before the caller asserts.
	 */
	static void clickThrough(View button, int which) {
		button.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsBoard() {
		assertEquals(16, ((ViewGroup) main.findViewById(R.id.GridLayout1)).getChildCount());
		// Replay deals exactly two tiles on a fresh start, each a 2 or a 4, which is why only
		// img0, img2 and img4 can appear.
		assertEquals(2, tiles(main.game));
		for (int i = 0; i < 16; i++) {
			int num = main.game.grid[i / 4][i % 4];
			assertEquals(num == 0 ? R.drawable.img0 : num == 2 ? R.drawable.img2 : R.drawable.img4, imageOf(main, i));
		}
		assertEquals("最高分：0", text(main, R.id.tvMax));
		assertEquals("当前分：0", text(main, R.id.tvScore));
		assertEquals("星星：0 颗", text(main, R.id.tvStar));
		assertNotNull(shadowOf(main).getOptionsMenu().findItem(1));
	}

	@Test
	public void flingMovesMergesAndAddsTile() {
		main.game.grid = new int[4][4];
		main.game.grid[0][2] = 2;
		main.game.grid[0][3] = 2;
		// A mainly leftward swipe of -150 with a small 10 drift slides the two 2s into a 4 at the
		// first cell.
		fling(-150, 10);
		assertEquals(4, main.game.grid[0][0]);
		assertEquals(R.drawable.img4, imageOf(main, 0));
		assertEquals(2, tiles(main.game));
		assertEquals("当前分：4", text(main, R.id.tvScore));
		assertEquals("最高分：4", text(main, R.id.tvMax));
		// Only the new tile and the merged tile exist; the loop skips cell 0 and requires an
		// animation on a cell exactly when it holds a tile, so the new tile is animated and the
		// empty cells are not.
		for (int i = 1; i < 16; i++) {
			View cell = ((ViewGroup) main.findViewById(R.id.GridLayout1)).getChildAt(i);
			assertEquals(main.game.grid[i / 4][i % 4] != 0, cell.findViewById(R.id.image).getAnimation() != null);
		}
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void gameOverShowsDialog() {
		main.game.grid = OVER;
		// On OVER a downward swipe moves nothing, and the game-over dialog opens.
		fling(0, 150);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("游戏结束", shadowOf(dialog).getTitle());
	}

	@Test
	public void replayGivesStarWhenOverAndSaves() {
		main.game.grid = OVER;
		main.game.score = main.game.max = 100;
		// The negative button cancels the replay, so the full board of 16 tiles stays.
		clickThrough(main.findViewById(R.id.btReplay), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(16, tiles(main.game));

		clickThrough(main.findViewById(R.id.btReplay), AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, tiles(main.game));
		assertEquals("当前分：0", text(main, R.id.tvScore));
		assertEquals("最高分：100", text(main, R.id.tvMax));
		assertEquals("星星：1 颗", text(main, R.id.tvStar));
		// A second GameLogic reads the database: a score of 100 and 16 tiles show that the
		// finished game was saved before Replay dealt the new board.
		GameLogic saved = new GameLogic(main);
		assertEquals(100, saved.score);
		assertEquals(16, tiles(saved));
	}

	@Test
	public void removeSpendsStarButKeepsLastTile() {
		// With no stars, confirming a removal leaves both tiles and starts no other activity.
		clickThrough(main.findViewById(R.id.btRemove), AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, tiles(main.game));
		assertNull(shadowOf(main).getNextStartedActivity());

		main.game.star = 2;
		clickThrough(main.findViewById(R.id.btRemove), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, tiles(main.game));
		assertEquals("星星：1 颗", text(main, R.id.tvStar));
		// With one tile left, RandRemove returns -1, and the star count stays at 1.
		clickThrough(main.findViewById(R.id.btRemove), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, tiles(main.game));
		assertEquals("星星：1 颗", text(main, R.id.tvStar));
	}

	@Test
	public void destroySavesAndNextStartRestores() {
		int[][] grid = { { 2, 0, 0, 8 }, { 0, 16, 0, 0 }, { 0, 0, 8192, 0 }, { 4, 0, 0, 2 } };
		main.game.grid = grid;
		main.game.score = 36;
		main.game.max = 500;
		main.game.star = 3;
		main.game.Save();
		controller.destroy();

		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				assertEquals(grid[i][j], next.game.grid[i][j]);
		// Index 10 is row 2, column 2, where the 8192 tile sits.
		assertEquals(R.drawable.img8192, imageOf(next, 10));
		assertEquals("当前分：36", text(next, R.id.tvScore));
		assertEquals("最高分：500", text(next, R.id.tvMax));
		assertEquals("星星：3 颗", text(next, R.id.tvStar));
		// The exact row counts of 16 and 3 check that saving leaves no duplicate rows in either
		// table.
		assertEquals(16, new Database(next).Select("grid").getCount());
		assertEquals(3, new Database(next).Select("num").getCount());
	}

	void tick() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		// Setting second to 4 and waiting until it reaches 5 makes the activity's own timer tick
		// once more; the test relies on that tick to read the adswitch config.
		main.second = 4;
		while (main.second < 5)
			Thread.sleep(10);
		Thread.sleep(100); // the tick's message follows its count
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void adSwitchFollowsOnlineConfig() throws InterruptedException {
		try {
			main.game.star = 2;
			shadowOf(main).clickMenuItem(1);
			assertEquals("确认", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
			assertNull(shadowOf(main).getNextStartedActivity());

			// After ON and a tick, the last child added to the content view is a poamxc banner,
			// and menu item 1 opens GetStarActivity carrying the current star count.
			poafxc.setOnlineConfig("adswitch", "ON");
			tick();
			ViewGroup content = main.findViewById(android.R.id.content);
			assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof poamxc);
			shadowOf(main).clickMenuItem(1);
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(GetStarActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(2, started.getIntExtra("star", 0));

			poafxc.setOnlineConfig("adswitch", "OFF");
			tick();
			main.findViewById(R.id.btGetStar).performClick();
			assertNull(shadowOf(main).getNextStartedActivity());
			assertFalse(main.adSwitch);
		} finally {
			// The config map is static, so the key is reset to null; later lookups then go to the
			// failure callback as before.
			poafxc.setOnlineConfig("adswitch", null);
		}
	}
}
