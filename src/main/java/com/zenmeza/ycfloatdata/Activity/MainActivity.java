/*
 * Builds the main screen of a floating data-ball app: a list with one row per DataEnum entry that
 * switches that entry's floating ball on or off, plus a side drawer with account, VIP, feedback,
 * sharing, policy and exit entries. onCreate binds the views, wires the drawer listeners,
 * registers with EventBus, seeds first-run defaults and re-shows balls whose stored flag is on.
 * onResume redraws the login and VIP area and rebuilds the list each time the screen returns. Row
 * clicks go through setData, which needs overlay permission and writes the on/off flag through
 * FloatSDK. For the Price entries it also stores a number through GuSDK. A FrshMainBean event
 * posted elsewhere rebuilds the list on the UI thread.
 */
package com.zenmeza.ycfloatdata.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.zenmeza.ycfloatdata.AD.ADSDK;
import com.zenmeza.ycfloatdata.AD.MyApp;
import com.zenmeza.ycfloatdata.AD.OnBasicListener;
import com.zenmeza.ycfloatdata.DataSDK.DataEnum;
import com.zenmeza.ycfloatdata.DataSDK.FloatSDK;
import com.zenmeza.ycfloatdata.DataSDK.FrshMainBean;
import com.zenmeza.ycfloatdata.DataSDK.Gu.GuSDK;
import com.zenmeza.ycfloatdata.R;
import com.zenmeza.ycfloatdata.Util.ActivityUtil;
import com.zenmeza.ycfloatdata.Util.DataUtil;
import com.zenmeza.ycfloatdata.Util.DebugUtli;
import com.zenmeza.ycfloatdata.Util.EditDialogUtil;
import com.zenmeza.ycfloatdata.Util.LayoutDialogUtil;
import com.zenmeza.ycfloatdata.Util.LogUtil;
import com.zenmeza.ycfloatdata.Util.RandomUtil;
import com.zenmeza.ycfloatdata.wxapi.AboutUsActivity;
import com.zenmeza.ycfloatdata.wxapi.DelUserActivity;
import com.zenmeza.ycfloatdata.wxapi.HttpUtilXYPro;
import com.zenmeza.ycfloatdata.wxapi.LoginActivity;
import com.zenmeza.ycfloatdata.wxapi.PayVIPActivity;
import com.zenmeza.ycfloatdata.wxapi.PhoneUtil;
import com.zenmeza.ycfloatdata.wxapi.YYPaySDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    private TitleBarView mIdTitleBar;
    private MyNameDetailView mIdBtQuetion;
    private MyNameDetailView mIdBtUpdate;
    private MyNameDetailView mIdServer;
    private View mIdServerLine;
    private MyNameDetailView mIdPrivate;
    private TextView mIdBtExit;
    private DrawerLayout mIdDrawlayout;
    private LinearLayout mIdTipLayout;
    private LinearLayout mIdGdtLayout;
    private RoundedImageView mImgUserLogo;
    private TextView mIdUserName;
    private TextView mIdUserId;
    private ImageView mIdUserIdCopy;
    private LinearLayout mIdUserIdLayout;
    private TextView mIdOfftime;
    private ImageView mIdVipYes;
    private LinearLayout mIdLoginLayout;
    private RelativeLayout mIdVipLayout;
    /**
     * Reused by every click that opens WebViewActivity; each click overwrites it before starting
     * the activity, so no earlier extras carry over.
     */
    private Intent mIntent;
    private MyNameDetailView mIdBtShare;
    private MyNameDetailView mIdAboutUs;
    private MyNameDetailView mIdDelUser;
    private MyNameDetailView mIdLoginOut;
    private ScrollView mIdScrollvewi;
    private LinearLayout mIdLeft;
    private ListView mIdListview;
    /**
     * Snapshot of DataEnum.values() taken in showListView; MyAdapter reads its length and entries
     * by position, so it must be set before the adapter is attached.
     */
    private DataEnum[] mDataEnums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initSetting();
        // The isRegistered guard keeps a second register call from throwing, since EventBus
        // rejects registering the same subscriber twice; onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // The title bar's back button opens the side drawer from the start edge rather
                // than leaving the screen.
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onMenuClick(View v) {
                ActivityUtil.skipActivity(MainActivity.this, AppSettingActivity.class);
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        // 非调试包且签名不正确时退出
        if (!DebugUtli.isDebugVersion(MyApp.getContext()) && !YYSDK.getInstance().isRightSign(SignEnum.alijia2021)) {
            MyApp.getInstance().exit();
        }

        initFirstData();

        // Balls are only re-shown when overlay permission is held; without it the stored flags are
        // left as they are and nothing is drawn.
        if (YYPerUtils.hasOp()) {
            for (DataEnum dataEnum : DataEnum.values()) {
                if (FloatSDK.getShowBall(MyApp.getContext(), dataEnum)) {
                    // Each enabled entry is handed to MyApp's float view and also shown in
                    // YYFloatViewSDK under the enum's toString name, so both calls use the same
                    // entry as key.
                    MyApp.getInstance().showFloatView(dataEnum);
                    YYFloatViewSDK.getInstance().show(dataEnum.toString());
                }
            }
        }
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            // Only debug builds get this long-press; it starts two activities one after the other,
            // so the second ends up on top.
            mIdLeft.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivity.this, ycfdatatoolsysMenuActivity001.class);
                    ActivityUtil.skipActivity(MainActivity.this, ycfloatdataYYUserActivity001.class);
                    return true;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the ADSDK.mIsGDT flag set, the GDT layout replaces the login layout, logout and
        // account deletion, and user data is not fetched; otherwise getUserData refreshes the
        // account area.
        if (ADSDK.mIsGDT) {
            mIdGdtLayout.setVisibility(View.VISIBLE);
            mIdLoginLayout.setVisibility(View.GONE);
            mIdLoginOut.setVisibility(View.GONE);
            mIdDelUser.setVisibility(View.GONE);
        } else {
            mIdGdtLayout.setVisibility(View.GONE);
            mIdLoginLayout.setVisibility(View.VISIBLE);
            mIdLoginOut.setVisibility(View.VISIBLE);
            mIdDelUser.setVisibility(View.VISIBLE);
            getUserData();
        }
        // The tip that asks for overlay permission is shown only while that permission is missing,
        // and is checked again on every resume.
        mIdTipLayout.setVisibility(YYPerUtils.hasOp() ? View.GONE : View.VISIBLE);
        showListView();
    }

    /**
     * Rebuilds the list by taking a fresh values() snapshot and attaching a new adapter, so each
     * row re-reads its switch state and stored number; any exception is swallowed, leaving the
     * previous list in place.
     */
    private void showListView() {
        LogUtil.d(TAG, "showListView");
        try {
            mDataEnums = DataEnum.values();
            mIdListview.setAdapter(new MyAdapter());
        } catch (Exception e) {
        }
    }

    /**
     * Serves one row per DataEnum entry from mDataEnums. getItem returns null and getItemId
     * returns 0 for every position, so rows are identified only by position.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataEnums.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated for every call and convertView is not reused, so each row
            // is built from current stored values.
            View view = View.inflate(MainActivity.this, R.layout.item_float, null);
            ImageView imgIcon = view.findViewById(R.id.id_img);
            ImageView choseImg = view.findViewById(R.id.chose_img);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvDetail = view.findViewById(R.id.tv_detail);
            TextView tvValue = view.findViewById(R.id.tv_value);
            final DataEnum dataEnum = mDataEnums[position];
            Glide.with(MainActivity.this).load(dataEnum.getImg()).into(imgIcon);
            tvName.setText(dataEnum.getName());
            tvDetail.setText(dataEnum.getDetail());
            // The switch icon mirrors the stored FloatSDK flag for this entry at the time the row
            // is built.
            if (FloatSDK.getShowBall(MyApp.getContext(), dataEnum)) {
                Glide.with(MainActivity.this).load(R.drawable.switch_on).into(choseImg);
            } else {
                Glide.with(MainActivity.this).load(R.drawable.switch_off).into(choseImg);
            }
            // Only the three Price entries show a value line, filled with the number GuSDK stores
            // for that entry; every other entry hides it.
            switch (dataEnum) {
                case Price001:
                case Price002:
                case Price003:
                    tvValue.setVisibility(View.VISIBLE);
                    tvValue.setText(GuSDK.getGuNum(MyApp.getContext(), dataEnum));
                    break;
                default:
                    tvValue.setVisibility(View.GONE);
                    break;
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Members and GDT builds toggle at once. For the rest, one random draw picks
                    // whether an ad runs first; setData still runs in the ad callback whatever
                    // isvip reports, so the toggle always happens.
                    if (ADSDK.mIsGDT || YYPaySDK.getVip(MainActivity.this)) {
                        setData(dataEnum, choseImg, tvValue);
                    } else {
                        //非审核包且不是会员
                        int rand = RandomUtil.getRandomNum(1, 9);
                        // Only a draw equal to 4 shows an ad before the toggle; every other value
                        // goes straight to setData.
                        if (rand == 4) {
                            ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isvip) {
                                    setData(dataEnum, choseImg, tvValue);
                                }
                            });
                        } else {
                            setData(dataEnum, choseImg, tvValue);
                        }
                    }
                }
            });
            return view;
        }
    }

    /**
     * Toggles one entry's floating ball and updates the row's switch icon and value line in place.
     * Without overlay permission it only warns and opens the permission screen, and the flag is
     * left unchanged.
     */
    private void setData(DataEnum dataEnum, ImageView choseImg, TextView tvValue) {
        if (YYPerUtils.hasOp()) {
            // A ball that is on is switched off at once; switching on depends on the entry type
            // below.
            if (FloatSDK.getShowBall(MyApp.getContext(), dataEnum)) {
                FloatSDK.setShowBall(MyApp.getContext(), dataEnum, false);
                Glide.with(MainActivity.this).load(R.drawable.switch_off).into(choseImg);
            } else {
                switch (dataEnum) {
                    case Price001:
                    case Price002:
                    case Price003:
                        // Price entries are turned on only inside the edit callback, after the
                        // user confirms a number. The dialog is pre-filled with the current number
                        // and accepts digits only.
                        String guNum = GuSDK.getGuNum(MyApp.getContext(), dataEnum);
                        EditDialogUtil.getInstance().edit(MainActivity.this, InputType.TYPE_CLASS_NUMBER, "股票代码", "", "请输入股票代码", guNum,
                                new EditDialogUtil.EditMethod() {
                                    @Override
                                    public void edit(String num) {
                                        // The number is saved before the flag is set, so the
                                        // ball's data source is in place when it is switched on.
                                        GuSDK.setGuNum(MyApp.getContext(), dataEnum, num);
                                        tvValue.setText(num);
                                        FloatSDK.setShowBall(MyApp.getContext(), dataEnum, true);
                                        Glide.with(MainActivity.this).load(R.drawable.switch_on).into(choseImg);
                                    }
                                });
                        break;
                    default:
                        // Non-Price entries need no input and are switched on directly.
                        FloatSDK.setShowBall(MyApp.getContext(), dataEnum, true);
                        Glide.with(MainActivity.this).load(R.drawable.switch_on).into(choseImg);
                        break;
                }
            }
        } else {
            ToastUtil.warning("请先打开悬浮权限！'");
            YYPerUtils.openOp();
        }
    }

    /**
     * Binds every view field from activity_main. It must run before initSetting and onResume,
     * which use these fields without null checks.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        // These five views get the activity as a plain click listener; initSetting later adds item
        // listeners to several of them and replaces the exit button's click listener with its own.
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        mIdTipLayout = findViewById(R.id.id_tip_layout);
        mIdTipLayout.setOnClickListener(this);
        mIdGdtLayout = findViewById(R.id.id_gdt_layout);
        mImgUserLogo = findViewById(R.id.img_user_logo);
        mIdUserName = findViewById(R.id.id_user_name);
        mIdUserId = findViewById(R.id.id_user_id);
        mIdUserIdCopy = findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = findViewById(R.id.id_user_id_layout);
        mIdOfftime = findViewById(R.id.id_offtime);
        mIdVipYes = findViewById(R.id.id_vip_yes);
        mIdLoginLayout = findViewById(R.id.id_login_layout);
        mIdVipLayout = findViewById(R.id.id_vip_layout);
        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdAboutUs = findViewById(R.id.id_about_us);
        mIdDelUser = findViewById(R.id.id_del_user);
        mIdLoginOut = findViewById(R.id.id_login_out);
        mIdScrollvewi = findViewById(R.id.id_scrollvewi);
        mIdLeft = findViewById(R.id.id_left);
        mIdListview = findViewById(R.id.id_listview);
    }

    @Override
    public void onClick(View v) {
        // Dispatches plain clicks by view id; ids without a case fall through to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.id_bt_quetion:
                // A confirm dialog explains the feedback address; sendMail runs only when the user
                // picks the confirm button.
                LayoutDialogUtil.showSureDialog(this, true, "问题反馈", "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nfeedback@mail.example\n反馈问题或提出好的建议", true, true,
                        "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    sendMail();
                                }
                            }
                        });
                break;
            case R.id.id_bt_update:
                openByMarket(MainActivity.this, MainActivity.this.getPackageName());
                break;
            case R.id.id_server:
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // Policy pages are loaded from ADSDK.HOST plus a fixed path, with the page title
                // passed as an extra.
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_bt_exit:
                MyApp.getInstance().exit();
                break;
            case R.id.id_tip_layout:
                // Tapping the permission tip shows the steps and opens the overlay permission
                // screen only on confirm.
                LayoutDialogUtil.showSureDialog(this, true, "请先打开悬浮窗权限",
                        "步骤如下：\n1.找到【应用详情】;\n2.找到【权限管理】;\n3.点击【显示悬浮窗】;\n", true, false, "取消", "前往打开", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    YYPerUtils.openOp();
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Seeds defaults once: it runs only while DataUtil's first-run flag is true and clears that
     * flag at the end, so later launches keep user changes.
     */
    private void initFirstData() {
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            int i = 0;
            // Every entry gets X = 100 and Y = (i + 1) * 100 with i counted from 1, so the first
            // entry starts at Y = 200, the second at 300, and so on, stacking the balls
            // vertically.
            for (DataEnum dataEnum : DataEnum.values()) {
                i++;
                FloatSDK.setlocation(this, 100, "X", dataEnum);
                FloatSDK.setlocation(this, (i + 1) * 100, "Y", dataEnum);
            }
            // Shared size and alpha defaults of 150 and 1000 go through DataUtil and are not set
            // per entry.
            DataUtil.setSize(this, 150);
            DataUtil.setAlpha(this, 1000);
            // Each Price entry gets a default number, so its row shows a value and the edit dialog
            // is pre-filled on first use.
            GuSDK.setGuNum(MyApp.getContext(), DataEnum.Price001, "000001");
            GuSDK.setGuNum(MyApp.getContext(), DataEnum.Price002, "600536");
            GuSDK.setGuNum(MyApp.getContext(), DataEnum.Price003, "601398");
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销事件监听
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 设置菜单控件的监听器
     */
    private void initSetting() {
        // The update row shows the installed version name from PhoneUtil as its detail text.
        mIdBtUpdate.setDetail("当前版本" + PhoneUtil.getAPPVersionName());
        // When checkLogin returns true the pay page is not opened; only a false result leads to
        // PayVIPActivity.
        mIdVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YYPaySDK.getInstance().checkLogin(MainActivity.this)) {
                    return;
                }
                //跳转支付页面
                ActivityUtil.skipActivity(MainActivity.this, PayVIPActivity.class);
            }
        });
        mIdLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login area just runs checkLogin and ignores the boolean it returns.
                YYPaySDK.getInstance().checkLogin(MainActivity.this);
            }
        });
        // Replaces the listener set in initView, so exiting from this button now asks for
        // confirmation first.
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示", "您是否要退出APP?",
                        true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    MyApp.getInstance().exit();
                                }
                            }
                        });
            }
        });
        mIdUserIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same PhoneUtil.getIMEI value that freshView shows as the user ID; the
                // success toast is shown even if setCopyText swallowed an error.
                setCopyText(MyApp.getContext(), PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.success("ID复制成功！");
            }
        });
        mIdDelUser.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                //to 删除账号页面
                ActivityUtil.skipActivity(MainActivity.this, DelUserActivity.class);
            }

            @Override
            public void onChecked(boolean isclick) {

            }
        });
        mIdAboutUs.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                //to 关于我们页面
                ActivityUtil.skipActivity(MainActivity.this, AboutUsActivity.class);
            }

            @Override
            public void onChecked(boolean isclick) {

            }
        });
        mIdLoginOut.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示", "您是否要退出登录么？",
                        true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                // Logout runs only on confirm, and freshView follows at once so
                                // the account area is redrawn from the session state that loginOut
                                // leaves behind.
                                if (isSure) {
                                    //loginout
                                    YYPaySDK.getInstance().loginOut();
                                    freshView();
                                }
                            }
                        });
            }

            @Override
            public void onChecked(boolean ischeck) {

            }
        });
        // The service and privacy rows open the same WebViewActivity pages as the plain click
        // cases in onClick, with identical title and URL extras.
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isclick) {

            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isclick) {

            }
        });
        // Opens this app's own store page using its package name.
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                openByMarket(MainActivity.this, MainActivity.this.getPackageName());
            }

            @Override
            public void onChecked(boolean isclick) {

            }
        });
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isclick) {

            }
        });
        // Sharing sends a plain-text store link through the system chooser.
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ShareApk();
            }

            @Override
            public void onChecked(boolean isclick) {

            }
        });
    }

    private void getUserData() {
        Log.d("SettingFragment", "getUserData001");
        // A remote lookup is made only when the network is up and a session ID is stored;
        // otherwise the account area is drawn from local data alone.
        if (isNetworkConnected(MyApp.getContext()) && !TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
            findUserBean();
        } else {
            Log.d("SettingFragment", "getUserData002");
            freshView();
        }
    }

    //判断网络连接是否开启|关闭，true已打开
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // reports whether the active network is available.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    void findUserBean() {
        // The view is drawn from cached values first so the screen is filled before the request
        // answers; the result callback draws it again whether isOk is true or false.
        freshView();
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean isOk, String bean) {
                freshView();
            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean offLine) {
                // An offline result marks the session as invalid: the view is redrawn, then the
                // user must either log in again or exit the app.
                if (offLine) {
                    freshView();
                    //当前用户被顶或登录过期
                    LayoutDialogUtil.showSureDialog(MainActivity.this, true, "温馨提示", "您的登录信息已过期，请重新登录！", true, true, "退出系统", "重新登录", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isLogin) {
                            if (isLogin) {
                                Intent intent = new Intent(MyApp.getContext(), LoginActivity.class);
                                // The login screen is started from the application context, which
                                // Android accepts only with FLAG_ACTIVITY_NEW_TASK.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getContext().startActivity(intent);
                            } else {
                                MyApp.getInstance().exit();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Redraws the account area from stored values alone: a non-empty session ID means logged in,
     * and within that state WeChat login and VIP status pick what is shown. Exceptions are printed
     * and leave the views as they were.
     */
    private void freshView() {
        try {
            if (!TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                //登录
                mIdUserIdLayout.setVisibility(View.VISIBLE);
                mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));
                // WeChat logins show the stored nickname and avatar; other logins show brand and
                // model joined by a carriage return, with the app icon.
                if (YYPaySDK.getLoginByWx(MyApp.getContext())) {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(YYPaySDK.getWxNickName(MyApp.getContext()));
                    Glide.with(MainActivity.this).load(YYPaySDK.getWxImg(MyApp.getContext())).into(mImgUserLogo);
                } else {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(PhoneUtil.getBrand() + "\r" + PhoneUtil.getModel());
                    Glide.with(MainActivity.this).load(R.drawable.icon).into(mImgUserLogo);
                }
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    // For VIPs the expiry line is hidden when ADSDK.mIsGDT is set and shown
                    // otherwise; the VISIBLE set just above is overridden by this check.
                    if (ADSDK.mIsGDT) {
                        mIdOfftime.setVisibility(View.GONE);
                    } else {
                        mIdOfftime.setVisibility(View.VISIBLE);
                    }
                    String time = YYPaySDK.getOffTime(MyApp.getContext());
                    // An expiry value starting with "21" is shown as the permanent-member text;
                    // any other value is shown as given. This assumes getOffTime returns non-null.
                    if (time.startsWith("21")) {
                        mIdOfftime.setText("到期时间：永久会员");
                    } else {
                        mIdOfftime.setText("到期时间：" + time);
                    }
                    mIdVipYes.setVisibility(View.VISIBLE);
                    mIdVipLayout.setVisibility(View.GONE);
                } else {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    mIdOfftime.setText("普通用户");
                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.VISIBLE);
                }
            } else {
                //未登录
                mIdUserIdLayout.setVisibility(View.GONE);
                // Logged-out state shows a login prompt and hides the ID, VIP badge, pay entry,
                // logout and delete-account rows.
                mIdOfftime.setVisibility(View.VISIBLE);
                mIdUserName.setText("登录账号");
                Glide.with(MainActivity.this).load(R.drawable.http_login_bg).into(mImgUserLogo);
                mIdOfftime.setText("登录账号，畅享专属权益");
                mIdVipYes.setVisibility(View.GONE);
                mIdVipLayout.setVisibility(View.GONE);
                mIdLoginOut.setVisibility(View.GONE);
                mIdDelUser.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openByMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto URI limits handlers to email apps. The body gathers
            // brand, model, Android version and the PhoneUtil ID to help with feedback.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            String sb = getString(R.string.pbb) +
                    PhoneUtil.getBrand() + "\n" +
                    getString(R.string.pdn) +
                    PhoneUtil.getModel() + "\n" +
                    "【手机版本】" + ": Android" +
                    PhoneUtil.getSystemVersion() + "\n" +
                    "【用户信息】" + ":" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" +
                    getString(R.string.qsn);
            data.setData(Uri.parse("mailto:feedback@mail.example"));
            // The subject is a string resource followed by the app version name.
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersionName());
            data.putExtra(Intent.EXTRA_TEXT, sb);
            startActivity(data);
        } catch (Exception e) {
            // Reached when startActivity finds no app that can send mail, and also for any other
            // failure while building the intent.
            ToastUtil.warning("当前手机不支持发送邮件！");
            e.printStackTrace();
        }
    }

    private void ShareApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The shared link is a store page URL ending with this app's package name, sent as plain
        // text.
        String url = "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "分享到"));
    }


    // 事件需要声明“ThreadMode.MAIN”，代表事件处理程序将运行在UI线程上
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FrshMainBean messageEvent) {
        // Runs on the UI thread because of ThreadMode.MAIN, so the adapter can be replaced here
        // directly; any FrshMainBean post rebuilds the whole list.
        showListView();
    }

    /**
     * 复制文本至剪切板
     */
    public void setCopyText(Context con, String str) {
        try {
            ClipboardManager cmb = (ClipboardManager) con.getSystemService(Context.CLIPBOARD_SERVICE);
            // The text is placed on the clipboard as a plain-text clip under a fixed label; a
            // failure is printed and not reported to the caller.
            ClipData mClipData = ClipData.newPlainText("Label", str);
            cmb.setPrimaryClip(mClipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
