/*
 * Checks GameLogic's sliding, merging, scoring and game-over rules on boards written straight into
 * the grid field, under Robolectric so the Database-backed constructor can run on the test
 * application. The random new tile of each move is checked and then cleared, so the rest of the
 * board can be matched exactly.
 */
package com.calvato.t2048wmn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameLogicTest {

	/**
	 * Each test gets a fresh GameLogic, and the boards below overwrite whatever it loaded or
	 * dealt.
	 */
	GameLogic game = new GameLogic(RuntimeEnvironment.getApplication());

	// The new tile must stand at the returned index, in a cell that was empty after the move.
	static void assertNewTile(GameLogic game, int index, int[] moved) {
		assertTrue(index >= 0);
		int num = game.grid[index / 4][index % 4];
		assertTrue(num == 2 || num == 4);
		// Clearing the new tile before comparing also proves it sat on a cell the expected board
		// leaves empty, because a tile placed on a filled cell would leave a 0 there.
		game.grid[index / 4][index % 4] = 0;
		int[] all = new int[16];
		for (int i = 0; i < 16; i++)
			all[i] = game.grid[i / 4][i % 4];
		assertArrayEquals(moved, all);
	}

	@Test
	public void eachTileMergesOncePerMove() {
		game.grid = new int[][] { { 2, 2, 2, 2 }, { 4, 4, 8, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } };
		game.max = 20;
		// Row 2,2,2,2 merges into 4,4 and row 4,4,8,0 into 8,8, adding 8 + 8 = 16, which stays
		// under max 20.
		assertNewTile(game, game.Left(), new int[] { 4, 4, 0, 0, 8, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
		assertEquals(16, game.score);
		assertEquals(20, game.max);

		game.grid = new int[][] { { 2, 2, 4, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } };
		assertNewTile(game, game.Right(), new int[] { 0, 0, 4, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
		game.grid = new int[][] { { 0, 2, 0, 0 }, { 0, 2, 0, 0 }, { 0, 4, 0, 0 }, { 0, 4, 0, 0 } };
		assertNewTile(game, game.Down(), new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0, 0, 0, 8, 0, 0 });
		game.grid = new int[][] { { 0, 0, 0, 0 }, { 0, 0, 0, 8 }, { 0, 0, 0, 0 }, { 0, 0, 0, 8 } };
		assertNewTile(game, game.Up(), new int[] { 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
		// Right merges 2,2 for 4, Down merges 4,4 and 2,2 for 12, and Up merges 8,8 for 16, so the
		// total is 48; it passes 20, so max now follows score.
		assertEquals(16 + 4 + 12 + 16, game.score);
		assertEquals(game.score, game.max);
	}

	@Test
	public void nothingMovesGivesMinusOne() {
		int[][] grid = { { 2, 4, 0, 0 }, { 8, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } };
		// The rows are cloned so the expected grid is not the same array that Merge writes into.
		game.grid = new int[][] { grid[0].clone(), grid[1].clone(), grid[2].clone(), grid[3].clone() };
		assertEquals(-1, game.Left());
		assertEquals(-1, game.Up());
		assertArrayEquals(grid, game.grid);
		assertEquals(0, game.score);
	}

	@Test
	public void checkOverOnlyWhenFullWithNoEqualNeighbours() {
		game.grid = new int[][] { { 2, 4, 2, 4 }, { 4, 2, 4, 2 }, { 2, 4, 2, 4 }, { 4, 2, 4, 2 } };
		assertTrue(game.CheckOver());
		// A full board stays open when one cell matches a neighbour, when a vertical pair matches,
		// or when a cell is empty.
		game.grid[3][3] = 4;
		assertFalse(game.CheckOver());
		game.grid[3][3] = 8;
		game.grid[2][3] = 8;
		assertFalse(game.CheckOver());
		game.grid[2][3] = 0;
		assertFalse(game.CheckOver());
	}
}
