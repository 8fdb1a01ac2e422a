/*
 * Shows recognised text from DataUtil.ocrResult in an editable field beside the source image whose
 * path arrives as the imgPath extra. onCreate binds views, wires the title bar, fills the text and
 * decides from the showJiao extra whether the image toggle button and its divider appear; onResume
 * reloads the image each time. The copy and share buttons both act on the current, trimmed field
 * content, so user edits are what leave the screen.
 */
package com.zenmeza.ycfloatdata.Activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.zenmeza.ycfloatdata.R;
import com.zenmeza.ycfloatdata.Util.DataUtil;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.UUID;

public class OCRTextActivity extends BaseActivity implements View.OnClickListener {

    private EditText mIdResult;
    private ScrollView mIdResultLayout;
    private TitleBarView mIdTitleBar;
    private PhotoView mIdImg;
    private View mIdLine;
    private TextView mIdCopy;
    private TextView mIdCheck;
    private View mIdCheckLine;
    private TextView mIdShare;
    private LinearLayout mIdLayout02;
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_text);
        initView();
        setTitle();
        // Text comes from the shared static DataUtil.ocrResult, not the intent, and is set once,
        // so edits made in the EditText outlast a trip away from the screen.
        mIdResult.setText(DataUtil.ocrResult);
        mImgPath = getIntent().getStringExtra("imgPath");
        // The extra defaults to true, so the toggle and its divider are hidden only when a caller
        // passes false explicitly.
        if (getIntent().getBooleanExtra("showJiao", true)) {
            mIdCheck.setVisibility(View.VISIBLE);
            mIdCheckLine.setVisibility(View.VISIBLE);
        } else {
            mIdCheck.setVisibility(View.GONE);
            mIdCheckLine.setVisibility(View.GONE);
        }
    }

    private void setTitle() {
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
    }

    /**
     * Sends the text as a plain-text ACTION_SEND wrapped in a chooser, so the user picks the
     * target app each time rather than a stored default.
     */
    private void shareText(String txt) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, txt);
        //设置分享内容的类型
        intent.setType("text/plain");
        //创建分享的Dialog
        intent = Intent.createChooser(intent, "分享到");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh random UUID signature gives every load a new cache key, so Glide reads the file
        // again on each resume instead of showing a cached copy, keeping the view current if the
        // file at the same path changed.
        Glide.with(this)
                .load(mImgPath)
                .apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString())))
                .into(mIdImg);
    }

    private void initView() {
        mIdResult = findViewById(R.id.id_result);
        mIdResultLayout = findViewById(R.id.id_result_layout);
        mIdLine = findViewById(R.id.id_line);
        mIdImg = findViewById(R.id.id_img);
        mIdCopy = findViewById(R.id.id_copy);
        mIdCheck = findViewById(R.id.id_check);
        mIdCheckLine = findViewById(R.id.id_check_line);
        mIdShare = findViewById(R.id.id_share);
        mIdLayout02 = findViewById(R.id.id_layout02);
        mIdCopy.setOnClickListener(this);
        mIdCheck.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
        mIdTitleBar = findViewById(R.id.id_title_bar);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the trimmed field content, not ocrResult, so edits are included and
                // surrounding whitespace is dropped.
                cmb.setText(mIdResult.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success, "已复制到剪切板！");
                break;
            case R.id.id_check:
                // Image and divider are toggled together; the image's visibility alone decides the
                // direction, so the two stay in step.
                if (mIdImg.getVisibility() == View.VISIBLE) {
                    mIdImg.setVisibility(View.GONE);
                    mIdLine.setVisibility(View.GONE);
                } else {
                    mIdImg.setVisibility(View.VISIBLE);
                    mIdLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_share:
                shareText(mIdResult.getText().toString().trim());
                break;
        }
    }
}
