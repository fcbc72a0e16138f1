/*
 * Runs a 2048-style board screen: onCreate starts a one-second ticker thread and sets up library
 * singletons, then Init sizes a 4x4 GridLayout of tile images and draws it from the GameLogic
 * grid. Flings on the grid become Left/Right/Up/Down moves, and Show animates the cell index each
 * move returns. Buttons open confirmation dialogs for replay, star-based tile removal and a star
 * screen. Each tick posts message 1 to mHandler, which reads the "adswitch" key and updates
 * adSwitch, the flag that gates the star screen and each sdcvxl call; onDestroy saves the game and
 * stops the ticker.
 */
package com.calvato.t2048wmn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.androida.br.poajxc;
import com.lantarex.androida.br.poamxc;
import com.lantarex.androida.onlineconfig.pobqxc;
import com.lantarex.androida.os.pobnxc;
import com.lantarex.androida.poafxc;
import com.lantarex.androida.st.pobyxc;

public class MainActivity extends Activity implements View.OnClickListener,
		GestureDetector.OnGestureListener, View.OnTouchListener {

	 private Thread mThread;
	    /**
	     * Loop condition of the ticker thread; onDestroy sets it false, so the thread exits after
	     * its current sleep.
	     */
	    Boolean IsRunning = true;

	    /**
	     * Ticks since onCreate, incremented only on the ticker thread and read in the config
	     * callback to time showBanner at 5 and the repeated sdcvxl call every 300 ticks after
	     * that.
	     */
	    int second = 0;
	    /**
	     * Set from the "adswitch" config value on every tick; while false, the star screen cannot
	     * be opened and no sdcvxl call is made.
	     */
	    Boolean adSwitch = false;
	    /**
	     * Fallback for adSwitch when the config value contains neither "OFF" nor "ON", or when the
	     * second callback fires.
	     */
	    final Boolean AdDefault = false;

	GameLogic game;
	// 各种控件
	GridLayout gridLayout = null;
	TextView tvStar = null;
	TextView tvMax = null;
	TextView tvScore = null;
	Button btReplay = null;
	Button btRemove = null;
	Button btGetStar = null;
	/**
	 * Gets every grid touch through onTouch and reports swipes back to onFling.
	 */
	GestureDetector detector = new GestureDetector(this);// 手势监听者

	/**
	 * Indexed by exponent, so icons[k] is the image for 2^k (64 gives index 6) and index 0 is the
	 * empty cell.
	 */
	private final int[] icons = new int[] {
			// 各方块图片素材
			R.drawable.img0, R.drawable.img2, R.drawable.img4, R.drawable.img8,
			R.drawable.img16, R.drawable.img32, R.drawable.img64,
			R.drawable.img128, R.drawable.img256, R.drawable.img512,
			R.drawable.img1024, R.drawable.img2048, R.drawable.img4096,
			R.drawable.img8192

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// 初始化SDK
		poafxc.getInstance(this).init(
				"YOUR_APP_ID",
				"YOUR_APP_SECRET", false);
		
		// 每秒计时一次，并通知主线程检查在线参数
    	mThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Sleeps before each tick, so the first message arrives after one second; any
				// exception, including an interrupt, ends the loop.
				while(IsRunning){
					try {
						Thread.sleep(1000);
						second++;
						
						// mHandler belongs to the main thread, so the config lookup in
						// handleMessage runs there, not on this thread.
						mHandler.sendEmptyMessage(1);
					} catch (Exception e) {
							break;
					}	
				}	
			}
    		
    	});
    	mThread.start();	

		// 启动广告或插屏广告的init和设置
		pobyxc.sdawxl(this).sdbjxl();
		pobyxc.sdawxl(this).sdclxl(
				1);
		pobyxc.sdawxl(this).sdbyxl(
				pobyxc.ANIM_SIMPLE);
		// 初始化SDK
		pobnxc.getInstance(this).sdewxl();
		

		// Must follow setContentView, because Init looks up views from activity_main.
		Init();

	}

	void Init() {

		game = new GameLogic(this); // 实例化游戏逻辑类
		
		gridLayout = findViewById(R.id.GridLayout1);
		tvStar = findViewById(R.id.tvStar);
		tvMax = findViewById(R.id.tvMax);
		tvScore = findViewById(R.id.tvScore);
		btReplay = findViewById(R.id.btReplay);
		btRemove = findViewById(R.id.btRemove);
		btGetStar = findViewById(R.id.btGetStar);
		btReplay.setOnClickListener(this);
		btRemove.setOnClickListener(this);
		btGetStar.setOnClickListener(this);
		gridLayout.setOnTouchListener(this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		// 设置游戏主面板大小
		ViewGroup.LayoutParams lp = gridLayout.getLayoutParams();
		// Board width is the screen width minus 20dp, rounded through dp: 1080px at density 3
		// gives 360dp, minus 20 is 340dp, back to 1020px.
		lp.width = dip2px(this, px2dip(this, width) - 20);
		// Sends the width through dp again, so the board stays square apart from rounding.
		lp.height = dip2px(this, px2dip(this, lp.width));
		gridLayout.setLayoutParams(lp);
		gridLayout.requestLayout();

		// 初始化内部控件
		for (int i = 0; i < 16; i++) {
			View view = View.inflate(this, R.layout.item, null);
			ImageView image = view.findViewById(R.id.image);
			image.setBackgroundResource(icons[0]); // 设置背景，
			// 并做了计算，让面板上的背景图片刚好填满该区域，
			ViewGroup.LayoutParams lpI = image.getLayoutParams();
			// Each tile is a quarter of the screen width minus 40dp: 360dp gives (360-40)/4 =
			// 80dp, or 240px at density 3; integer division drops remainders.
			lpI.width = dip2px(this, (px2dip(this, width) - 40) / 4);
			lpI.height = dip2px(this, px2dip(this, lpI.width));
			image.setLayoutParams(lpI);
			image.requestLayout();
			// Children are added in row-major order, so child i maps to grid[i/4][i%4] in Show.
			gridLayout.addView(view);
		}

		// -1 matches no cell, so nothing is animated on the first draw.
		Show(-1);
	}

	/**
	 * Redraws all 16 cells and the three labels from game; r is the cell index to animate, or -1
	 * for none.
	 */
	void Show(int r) {
		for (int i = 0; i < 16; i++) {
			View v = gridLayout.getChildAt(i);
			ImageView image = v.findViewById(R.id.image);
			int num = game.grid[i / 4][i % 4];
			if (num == 0) {
				image.setBackgroundResource(icons[0]);
			} else {
				// Exponent from natural logs: 2048 gives ln2048/ln2 = 11, so icons[11].
				int exponent = (int) (Math.log(num) / Math.log(2));
				image.setBackgroundResource(icons[exponent]);
			}

			// 动画效果
			// 如：刚移动完成（在提示画面有新数字产生），那么，新数字图片需要有一个动画效果
			if (i == r) {
				// Shrinks from full size to 60% about the cell centre over 300ms; with no
				// fill-after set, the image returns to full size when it ends.
				Animation animation = new ScaleAnimation(1.0f, 0.6f, 1.0f,
						0.6f, Animation.RELATIVE_TO_SELF, .5f,
						Animation.RELATIVE_TO_SELF, .5f);
				animation.setInterpolator(new DecelerateInterpolator());
				animation.setDuration(300);
				image.startAnimation(animation);
			}
		}
		tvMax.setText("最高分：" + game.max);
		tvScore.setText("当前分：" + game.score);
		tvStar.setText("星星：" + game.star + " 颗");
	}    	


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 1 is the case matched in onOptionsItemSelected.
		menu.add(0, 1, 0, "免费摘星星");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 1:
			// The star screen opens only while adSwitch is on; otherwise a dialog explains how to
			// earn stars.
			if (adSwitch) {
				Intent i = new Intent();
				i.setClass(this, GetStarActivity.class);
				// 把star值传过去好显示
				i.putExtra("star", game.star);
				// Request code 1 is the one onActivityResult accepts.
				startActivityForResult(i, 1); // 启动摘星星界面
			} else {
				new AlertDialog.Builder(this).setTitle("确认")// 设置对话框标题
						.setMessage(
								"游戏结束后，请点击“重来”\n\n重新开始游戏，可以免费摘星星~\n\n"
										+ "若处于联网状态，则可通过积分换取星星")// 设置显示的内容
						.setPositiveButton("确定",// 添加确定按钮
								null).show();// 在按键响应事件中显示此对话框
			}

			break;

		}

		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only when both codes are 1; the new star count is read from the text of the result
		// Intent's data Uri.
		if (requestCode == resultCode && resultCode == 1) {
			// 从摘星星界面返回，取得新的星星数量
			game.star = Integer.parseInt(data.getData().toString());
			Show(-1);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // Returning true claims the gesture from its first event, so later move and up events keep
        // reaching the detector.
        detector.onTouchEvent(event);
        return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * 手势识别监听函数
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Start minus end, so a positive x is a leftward swipe and a positive y an upward one:
		// from (300,500) to (100,520), x=200 and y=-20, so Left.
		float x = e1.getX() - e2.getX();
		float y = e1.getY() - e2.getY();

		// Equal magnitudes match no branch, so no move is made, but the game-over check below
		// still runs.
		if (x > 0 && Math.abs(x) > Math.abs(y)) {
			Show(game.Left());
		} else if (x < 0 && Math.abs(x) > Math.abs(y)) {
			Show(game.Right());
		} else if (y > 0 && Math.abs(x) < Math.abs(y)) {
			Show(game.Up());
		} else if (y < 0 && Math.abs(x) < Math.abs(y)) {
			Show(game.Down());
		}
		// Runs after every fling, so the dialog can show again on each swipe once the game is
		// over.
		if (game.CheckOver()) {
			new AlertDialog.Builder(this).setTitle("游戏结束")// 设置对话框标题
					.setMessage("游戏结束！\n\n重新开始游戏将获赠1颗星星~")// 设置显示的内容
					.setPositiveButton("确定",// 添加确定按钮
							null).show();// 在按键响应事件中显示此对话框

			if (adSwitch) {
				pobyxc.sdawxl(this).sdcvxl(this);
			}

		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onDestroy() {
		// Saves first, then stops the ticker and calls the library's sdevxl before the framework
		// teardown.
		game.Save();// 存储数据
		IsRunning = false;
		pobnxc.getInstance(this).sdevxl();		// 释放资源
		super.onDestroy();
	}

	// 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 20dp at density 2.625 is 52.5, plus
		// 0.5 gives 53px.
		return (int) (dpValue * scale + 0.5f);
	}

	// 根据手机的分辨率从 px(像素) 转成为 dp
	static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	@Override
	public void onClick(View v)// 单击事件的监听器(弹出确认对话框，对话框里边有监听事件，根据选择再执行操作)
	{
		// One builder serves all three buttons; each case sets its own message and buttons before
		// show.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("确认");// 设置对话框标题

		switch (v.getId()) {
		case R.id.btReplay: // 重来

			alert.setMessage("重新开始游戏？");// 设置显示的内容
			alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {// 添加确定按钮
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Replaying after a finished game adds one star, and Save runs before
							// Replay.
							if (game.CheckOver()) {
								game.star++;
							}

							game.Save();
							game.Replay();
							Show(-1);
							if(adSwitch){
								pobyxc.sdawxl(MainActivity.this).sdcvxl(MainActivity.this);
							}
							
						} // 确定按键响应函数
					});

			alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {// 添加取消按钮
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {// 响应事件
							
							if(adSwitch){
								pobyxc.sdawxl(MainActivity.this).sdcvxl(MainActivity.this);
							}
						}
					});

			alert.show();// 在按键响应事件中显示此对话框

			break;
		case R.id.btGetStar: // 摘星星

			if (adSwitch) {
				Intent i = new Intent();
				i.setClass(this, GetStarActivity.class);
				// 把star值传过去好显示
				i.putExtra("star", game.star);
				startActivityForResult(i, 1); // 启动摘星星界面
			} else {
				new AlertDialog.Builder(this).setTitle("确认")// 设置对话框标题
						.setMessage(
								"游戏结束后，请点击“重来”\n\n重新开始游戏，可以免费摘星星~\n\n"
										+ "若处于联网状态，则可通过积分换取星星")// 设置显示的内容
						.setPositiveButton("确定",// 添加确定按钮
								null).show();// 在按键响应事件中显示此对话框
			}
			break;
		case R.id.btRemove: // 消除方块
			// With no stars, the else branch swaps the removal prompt for one that can open the
			// star screen.
			if (game.star > 0) {
				alert.setMessage("用一颗星星随机消除一个方块？\n\n最后一个方块无法消除！");// 设置显示的内容
				alert.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {// 确定按键响应函数
								int index = game.RandRemove();

								// RandRemove returns -1 when nothing was removed, so a star is
								// spent only on a real removal; Show then animates that cell, or
								// none.
								if (index != -1) {
									game.star--;
								}
								Show(index);
							}
						});

				alert.setNegativeButton("取消",// 取消按键
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {// 取消按键响应函数
								if(adSwitch){
									pobyxc.sdawxl(MainActivity.this).sdcvxl(MainActivity.this);
								}
							}
						});

			} else {
				alert.setMessage("用一颗星星可以随机消除一个方块。\n\n当前星星数量不够！\n\n游戏结束后重新开始，可以获赠一颗星星哟~");// 设置显示的内容
				alert.setPositiveButton("确定",// 添加确定按钮
						new DialogInterface.OnClickListener() {// 确定按键响应函数
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Opens the star screen only while adSwitch is on; otherwise the
								// button just closes the dialog.
								if (adSwitch) {
									Intent i = new Intent();
									i.setClass(MainActivity.this,
											GetStarActivity.class);
									// 把star值传过去好显示
									i.putExtra("star", game.star);
									startActivityForResult(i, 1); // 启动摘星星界面
								}
							}
						});

				alert.setNegativeButton("取消", // 取消按键
						new DialogInterface.OnClickListener() {// 取消按键响应函数
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if(adSwitch){
									pobyxc.sdawxl(MainActivity.this).sdcvxl(MainActivity.this);
								}
							}
						});
			}

			alert.show();// 在按键响应事件中显示此对话框
			break;
		}
	}
	
    /**
     * Created on the main thread during construction, so the ticker's messages are handled there.
     */
    private final Handler mHandler = new Handler() {
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1: 
		{
            // 从sdk获取Online Config参数
			poafxc.getInstance(MainActivity.this).sdcyxl("adswitch", new pobqxc() {
			
			    @Override
			    public void sdfcxl(String key, String value) {
			        // "OFF" is tested before "ON", so a value containing both turns the flag off.
			        if(value.contains("OFF")){
			        	adSwitch = false;
			        }else if (value.contains("ON")){
			        	adSwitch = true;
			        	
			    		// Uses the value of second when the callback runs, so the banner shows
			    		// when that value is 5.
			    		if(second == 5){
			    			
			    			
			    			showBanner();
			    		}
			    		// Matches at 5, 305, 605 and so on; ticks 1 to 4 give negative remainders,
			    		// never 0.
			    		if((second - 5) % 300 == 0){
			    			pobyxc.sdawxl(MainActivity.this).sdcvxl(MainActivity.this);
			    		}
	
			        }else{
			        	adSwitch = AdDefault;
			        }
			    }

			    @Override
			    public void sdfbxl(String key) {
			        // This second callback also falls back to AdDefault.
			        adSwitch = AdDefault;
			    }
			});
           
		}			
			break;

		}
	}
};
		

	// 条幅广告
	private void showBanner() {
		// 设置广告SDK提供的adView的布局参数
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT,
		        ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// The library's view is sized to its own content, pinned to the bottom-right corner and
		// added over the existing layout.
		layoutParams.gravity = Gravity.RIGHT
		        | Gravity.BOTTOM;

		// 实例化广告SDK的adView
		poamxc adView = new poamxc(
		        this, poajxc.FIT_SCREEN);
        // 将adView添加到需要显示该广告的位置
        addContentView(adView, layoutParams);

	}
	
    
}
