/*
 * A screen where the player trades points from PointsManager for stars. It reads the star count
 * from the launching intent's "star" extra, queries the current points and registers as a points
 * listener, so onPointsChanged keeps the point field and label up to date. The exchange button
 * asks for confirmation before spending points and adding stars. The return button and the back
 * key both send the star count back as result data with code 1, unregister the listener and
 * finish.
 */
package com.calvato.t2048wmn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantarex.androida.os.OffersManager;
import com.lantarex.androida.os.PointsChangeListener;
import com.lantarex.androida.os.PointsManager;

public class GetStarActivity extends Activity implements View.OnClickListener, PointsChangeListener {

	TextView tvStar, tvPoint;
	Button btChange, btGetPoint, btReturn;
	/**
	 * Each exchange costs POINTNUM (20) points and gives STARNUM (1) star.
	 */
	final int STARNUM = 1;
	final int POINTNUM = 20;
	int star, point;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_get_star);

		 // This registration is paired with the unregister calls on return, on back and in
		 // onDestroy.
		 PointsManager.getInstance(this).registerPointsListener(this);

		tvStar = findViewById(R.id.tvStar1);
		tvPoint = findViewById(R.id.tvPoint1);

		btChange = findViewById(R.id.btChange1);
		btGetPoint = findViewById(R.id.btGetPoint1);
		btReturn = findViewById(R.id.btReturn1);

		btChange.setOnClickListener(this);
		btGetPoint.setOnClickListener(this);
		btReturn.setOnClickListener(this);

		// 接收传递过来的数据，显示在tvStar上
		Intent recv = getIntent();
		// Falls back to 0 stars when the intent carries no "star" extra.
		star = recv.getIntExtra("star", 0);

		tvStar.setText("星星：" + star + " 颗");

		point = PointsManager.getInstance(this).queryPoints();
		tvPoint.setText("积分：" + point + " 分");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btChange1:
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("确认");
			alert.setMessage("使用" + POINTNUM + "积分换取" + STARNUM + " 颗星星？");
			alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// point changes only through the initial query and onPointsChanged, and
					// spendPoints below does not lower it directly. This check therefore uses the
					// last known balance. With exactly 20 points the exchange is allowed.
					if (point >= POINTNUM) {
						PointsManager.getInstance(GetStarActivity.this).spendPoints(POINTNUM);
						// The new star total exists only in this activity until it is returned
						// through the result intent.
						star += STARNUM;
						tvStar.setText("星星：" + star + " 颗");
					} else {

						new AlertDialog.Builder(GetStarActivity.this)
								.setMessage("当前积分不足" + POINTNUM + "分，无法换取" + STARNUM + "颗星星！").setPositiveButton("确定", null)
								.show();
					}
				}
			});
			alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			alert.show();
			break;
		case R.id.btGetPoint1:
			 OffersManager.getInstance(this).showOffersWall();
			break;
		case R.id.btReturn1:
			// 设置返回
			Intent data = new Intent();
			// The star count travels as the URI text, so 3 stars becomes "3", and the caller must
			// parse it back into a number.
			data.setData(Uri.parse(Integer.toString(star)));
			setResult(1, data);

			 PointsManager.getInstance(this).unregisterPointsListener(this);

			super.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPointsChanged(int pts) {
		point = pts;
		tvPoint.setText("积分：" + point + " 分");
	}

	@Override
	protected void onDestroy() {
		PointsManager.getInstance(this).unregisterPointsListener(this);
		super.onDestroy();
	}

	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	  //按下键盘上返回按钮
	  if(keyCode == KeyEvent.KEYCODE_BACK){
		  
		// 设置返回
			Intent data = new Intent();
			// The back key sends the same result as the return button, so stars gained here are
			// kept either way.
			data.setData(Uri.parse(Integer.toString(star)));
			setResult(1, data);
			
			PointsManager.getInstance(this).unregisterPointsListener(this);
			
	   this.finish();
	   return true ;
	  }else
	   return super.onKeyDown(keyCode, event);
	 }
}
