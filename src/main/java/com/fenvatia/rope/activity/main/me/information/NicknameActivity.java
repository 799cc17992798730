/*
 * Edits the nickname and returns it as a result. to passes the current nickname in the Intent and
 * starts this screen with the caller's request code, and onCreate puts it into the field. Save
 * trims the text and, if anything is left, returns it under "nickname" with RESULT_OK and closes.
 * The back icon closes without setting a result, which the caller receives as RESULT_CANCELED.
 */
package com.fenvatia.rope.activity.main.me.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

/**
 * Edits the nickname. Save returns it as "nickname" with RESULT_OK to InformationActivity.
 */
public class NicknameActivity extends BaseMVPActivity {

    private EditText nicknameEt;

    public static void to(Activity activity, String nickname, int requestCode) {
        Intent intent = new Intent(activity, NicknameActivity.class);
        intent.putExtra("nickname", nickname);
        // The caller's onActivityResult gets this requestCode back.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        ((MainTitleLayout) findViewById(R.id.id_title_layout)).setLeftIcon(R.drawable.common_back)
                .setRightIconVisibility(View.GONE).setTitleText(getString(R.string.nickname)).setOnClickListener(view -> {
            if (view.getId() == R.id.id_left_iv) {
                finish();
            }
        });
        nicknameEt = findViewById(R.id.nickname_et);
        nicknameEt.setText(getIntent().getStringExtra("nickname"));
        findViewById(R.id.save_tv).setOnClickListener(view -> save());
    }

    private void save() {
        // Trimmed, so "  Sam " is returned as "Sam".
        String nickname = nicknameEt.getText().toString().trim();
        // An entry that is empty or only spaces does nothing: the screen stays open and no result
        // is set.
        if (nickname.isEmpty()) {
            return;
        }
        // Set before finish so the result reaches the caller.
        setResult(RESULT_OK, new Intent().putExtra("nickname", nickname));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    public IBasePresenter createPresenter() {
        return null;
    }
}
