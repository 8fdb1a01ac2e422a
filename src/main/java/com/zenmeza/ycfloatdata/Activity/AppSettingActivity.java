/*
 * Settings screen that stores which of three floating-ball modes is chosen and drives an on/off
 * switch for a feature run by the DoubleUtils singleton. onCreate binds the views in initView and
 * then wires listeners in init. onResume reloads the switch from DoubleUtils.isRunning and the
 * radio buttons from the type DataUtil keeps. Turning the switch on passes through a permission
 * check, a one-time tip whose answer is stored with setShowTip, and two chained runtime permission
 * requests in openWall before open is called; any refusal sets the switch back off. Choosing a
 * mode saves it and, when hasOp is true, shows again each float view whose show flag FloatSDK
 * reports.
 */
package com.zenmeza.ycfloatdata.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.zenmeza.ycfloatdata.AD.MyApp;
import com.zenmeza.ycfloatdata.DataSDK.DataEnum;
import com.zenmeza.ycfloatdata.DataSDK.FloatSDK;
import com.zenmeza.ycfloatdata.R;
import com.zenmeza.ycfloatdata.Safe.DoubleUtils;
import com.zenmeza.ycfloatdata.Util.DataUtil;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class AppSettingActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private RadioButton mIdBtMove;
    private RadioButton mIdBtStop;
    private RadioButton mIdBtSlide;
    private MyNameDetailView mIdSafeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_setting);
        // initView must run first: init attaches listeners to mIdTitleBar and mIdSafeLayout, which
        // stay null until findViewById fills them.
        initView();
        init();
    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
        mIdSafeLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                // Turning on without the permission hasOp checks calls openOp and forces the
                // switch back off, so the user has to toggle it again after granting.
                if (isChecked && !YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    mIdSafeLayout.setChecked(false);
                    return;
                }
                if (isChecked) {
                    // The tip is asked only until the user accepts once; after that getShowTip
                    // returns true and the flow goes straight to openWall, while a refusal leaves
                    // the flag unset so the tip appears again next time.
                    if (DoubleUtils.getShowTip(MyApp.getContext())) {
                        openWall();
                    } else {
                        DoubleUtils.shwoTip(AppSettingActivity.this, new DoubleUtils.OnResultClickListener() {
                            @Override
                            public void result(boolean isAllow) {
                                if (isAllow) {
                                    DoubleUtils.setShowTip(MyApp.getContext(), true);
                                    openWall();
                                } else {
                                    mIdSafeLayout.setChecked(false);
                                }
                            }
                        });
                    }
                } else {
                    // Switching off clears the saved value to an empty string before stopping the
                    // running instance.
                    DoubleUtils.setSaveBitmap(MyApp.getContext(), "");
                    DoubleUtils.getInstance().stop();
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so the switch follows the state isRunning reports even if it
        // changed while this screen was hidden.
        mIdSafeLayout.setChecked(DoubleUtils.getInstance().isRunning(AppSettingActivity.this, getPackageName()));
        // Stored types 0, 1 and 2 map to move, stop and slide; any other value checks no button
        // here.
        switch (DataUtil.getBallType(MyApp.getContext())) {
            case 0:
                mIdBtMove.setChecked(true);
                break;
            case 1:
                mIdBtStop.setChecked(true);
                break;
            case 2:
                mIdBtSlide.setChecked(true);
                break;
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdBtMove = findViewById(R.id.id_bt_move);
        mIdBtStop = findViewById(R.id.id_bt_stop);
        mIdBtSlide = findViewById(R.id.id_bt_slide);
        mIdBtMove.setOnClickListener(this);
        mIdBtStop.setOnClickListener(this);
        mIdBtSlide.setOnClickListener(this);
        mIdSafeLayout = findViewById(R.id.id_safe_layout);
    }

    @Override
    public void onClick(View view) {
        // Saves the chosen type (move 0, stop 1, slide 2) in DataUtil; onResume reads the same
        // numbers back.
        switch (view.getId()) {
            case R.id.id_bt_move:
                DataUtil.setBallType(MyApp.getContext(), 0);
                break;
            case R.id.id_bt_stop:
                DataUtil.setBallType(MyApp.getContext(), 1);
                break;
            case R.id.id_bt_slide:
                DataUtil.setBallType(MyApp.getContext(), 2);
                break;
        }
        // Without the permission hasOp checks nothing is shown; with it, each DataEnum whose show
        // flag is set is shown again through both MyApp and YYFloatViewSDK, keyed by the enum's
        // toString, after the new type is stored.
        if (YYPerUtils.hasOp()) {
            for (DataEnum dataEnum : DataEnum.values()) {
                if (FloatSDK.getShowBall(MyApp.getContext(), dataEnum)) {
                    MyApp.getInstance().showFloatView(dataEnum);
                    YYFloatViewSDK.getInstance().show(dataEnum.toString());
                }
            }
        }
    }

    /**
     * Asks for the image permission, then only on success for storage, and calls open only when
     * both are granted; failing either step unchecks the switch and shows a warning toast.
     */
    private void openWall() {
        YYPerUtils.image(AppSettingActivity.this, "设置壁纸需要申请读取壁纸共享图片权限哦", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String per) {
                if (isSuccess) {
                    YYPerUtils.sdThree(AppSettingActivity.this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String per) {
                            if (isSuccess) {
                                DoubleUtils.getInstance().open(AppSettingActivity.this);
                            } else {
                                mIdSafeLayout.setChecked(false);
                                ToastUtil.warning("缺少必要权限！'");
                            }
                        }
                    });
                } else {
                    mIdSafeLayout.setChecked(false);
                    ToastUtil.warning("软件需要申请存储权限才可以正常运行哦！'");
                }
            }
        });

    }
}
