package jiguang.chat.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvovan.students.R;

/**
 * 极光 IM 会话页：群聊（extra "groupId"，long）或单聊（extra "targetId"），标题为 extra "conv_title"。
 * 消息收发由 IM 服务（JMessage）提供。
 */
public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jchat_activity_chat);
        TextView title = findViewById(R.id.jmui_title_tv);
        title.setText(getIntent().getStringExtra("conv_title"));
    }
}
