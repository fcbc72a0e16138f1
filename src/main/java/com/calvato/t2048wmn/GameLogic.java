/*
 * Keeps a 4×4 board of tile values, 0 meaning empty, with the best score, current score and star
 * count, and loads them from the grid and num tables when built. Each move runs Merge on all four
 * rows or columns, then Next lifts max to score and places a random 2 or 4 if anything changed.
 * Save writes the same tables back, and every other method acts on the same shared board.
 */
package com.calvato.t2048wmn;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import android.content.Context;
import android.database.Cursor;

public class GameLogic {

	int[][] grid = new int[4][4]; // 游戏面板，0为空格
	int max = 0; // 最高分
	int score = 0; // 当前分
	int star = 0; // 星星
	Database db;
	Random random = new Random();

	public GameLogic(Context context) {
		db = new Database(context);
		// 读取上次保存的游戏，没有则开始新游戏
		Cursor cursor = db.Select("grid");
		// Only grid rows decide whether a saved game exists; num rows on their own do not stop
		// Replay.
		boolean saved = cursor.getCount() > 0;
		while (cursor.moveToNext()) {
			int key = cursor.getInt(0);
			// Keys are row * 4 + column, so key 6 lands in grid[1][2].
			grid[key / 4][key % 4] = cursor.getInt(1);
		}
		cursor.close();
		// num表：0为最高分，1为当前分，2为星星
		cursor = db.Select("num");
		while (cursor.moveToNext()) {
			int value = cursor.getInt(1);
			switch (cursor.getInt(0)) {
			case 0:
				max = value;
				break;
			case 1:
				score = value;
				break;
			case 2:
				star = value;
				break;
			}
		}
		cursor.close();
		if (!saved) {
			Replay();
		}
	}

	public int Left() {
		boolean moved = false;
		for (int i = 0; i < 4; i++) {
			// Each scan runs from column 0 toward column 3, so tiles gather at column 0; the other
			// moves pass their own edge cell and step.
			moved |= Merge(i, 0, 0, 1);
		}
		return Next(moved);
	}

	public int Right() {
		boolean moved = false;
		for (int i = 0; i < 4; i++) {
			moved |= Merge(i, 3, 0, -1);
		}
		return Next(moved);
	}

	public int Up() {
		boolean moved = false;
		for (int j = 0; j < 4; j++) {
			moved |= Merge(0, j, 1, 0);
		}
		return Next(moved);
	}

	public int Down() {
		boolean moved = false;
		for (int j = 0; j < 4; j++) {
			moved |= Merge(3, j, -1, 0);
		}
		return Next(moved);
	}

	// 把从(r, c)起沿(dr, dc)方向的4格向(r, c)收拢，相同的相邻方块合并一次；有变化返回true
	private boolean Merge(int r, int c, int dr, int dc) {
		int[] line = new int[4];
		int n = 0;
		boolean merged = false; // line[n - 1]是否刚由合并得来
		for (int k = 0; k < 4; k++) {
			int num = grid[r + k * dr][c + k * dc];
			if (num == 0) {
				continue;
			}
			// The merged flag stops a fresh sum from merging again: 2,2,4 gives 4,4 and not 8, and
			// 2,2,2,2 gives 4,4 and adds 8 to score.
			if (n > 0 && line[n - 1] == num && !merged) {
				line[n - 1] = num * 2;
				score += num * 2;
				merged = true;
			} else {
				line[n++] = num;
				merged = false;
			}
		}
		boolean moved = false;
		// Entries of line past n stay 0, so writing back also clears the cells that tiles left,
		// and moved turns true only if some cell really changed.
		for (int k = 0; k < 4; k++) {
			if (grid[r + k * dr][c + k * dc] != line[k]) {
				grid[r + k * dr][c + k * dc] = line[k];
				moved = true;
			}
		}
		return moved;
	}

	// 移动后：更新最高分，有变化则产生新数字并返回其位置，否则返回-1
	private int Next(boolean moved) {
		if (score > max) {
			max = score;
		}
		return moved ? AddNumber() : -1;
	}

	// 在随机空格中产生新数字（多为2，偶尔为4），返回其位置 row * 4 + column
	private int AddNumber() {
		List<Integer> cells = Cells(true);
		int index = cells.get(random.nextInt(cells.size()));
		// nextInt(10) is 0 one time in ten, which gives a 4, and otherwise a 2.
		grid[index / 4][index % 4] = random.nextInt(10) == 0 ? 4 : 2;
		return index;
	}

	// 空格（empty为true）或方块的位置
	private List<Integer> Cells(boolean empty) {
		List<Integer> cells = new ArrayList<Integer>();
		for (int i = 0; i < 16; i++) {
			if ((grid[i / 4][i % 4] == 0) == empty) {
				cells.add(i);
			}
		}
		return cells;
	}

	// 没有空格，且行和列中没有相同的相邻方块时，游戏结束
	public boolean CheckOver() {
		if (!Cells(true).isEmpty()) {
			return false;
		}
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				// Comparing only the right and lower neighbour covers each adjacent pair once, and
				// the j < 3 and i < 3 guards keep indexes inside the board.
				if ((j < 3 && grid[i][j] == grid[i][j + 1])
						|| (i < 3 && grid[i][j] == grid[i + 1][j])) {
					return false;
				}
			}
		}
		return true;
	}

	// 存储面板（grid表，键为位置）和最高分、当前分、星星（num表）；先删除旧数据
	public void Save() {
		db.Operate("grid", 2, 0, 0);
		for (int i = 0; i < 16; i++) {
			db.Operate("grid", 0, i, grid[i / 4][i % 4]);
		}
		db.Operate("num", 2, 0, 0);
		db.Operate("num", 0, 0, max);
		db.Operate("num", 0, 1, score);
		db.Operate("num", 0, 2, star);
	}

	// 新游戏：清空面板，产生两个数字，当前分归零；最高分和星星保留
	public void Replay() {
		grid = new int[4][4];
		score = 0;
		AddNumber();
		AddNumber();
	}

	// 随机消除一个方块并返回其位置；只剩一个方块时不消除，返回-1
	public int RandRemove() {
		List<Integer> cells = Cells(false);
		if (cells.size() < 2) {
			return -1;
		}
		int index = cells.get(random.nextInt(cells.size()));
		grid[index / 4][index % 4] = 0;
		return index;
	}
}
