package com.lanvatro.gamebox.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvatro.gamebox.R;
import com.lanvatro.gamebox.util.MyApplication;

/**
 * Stand-in for the sign-in service, which can't be had here: any user name that is not empty
 * logs in. No password and no server call.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final EditText name = findViewById(R.id.login_name);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = name.getText().toString().trim();
                if (username.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
                    return;
                }
                MyApplication.username = username;
                MyApplication.isLogined = true;
                finish();
            }
        });
    }
}
