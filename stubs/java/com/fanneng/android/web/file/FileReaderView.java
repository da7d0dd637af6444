// Stand-in for the FileReaderView document widget (not the real library, which draws office files with the
// TBS reader kernel): show() names the opened file and its size, or says it is missing.
package com.fanneng.android.web.file;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

public class FileReaderView extends FrameLayout {
    private final TextView text;
    private String path;

    public FileReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text);
    }

    public void show(String filePath) {
        path = filePath;
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            text.setText("文件不存在");
        } else {
            text.setText(file.getName() + " (" + file.length() + " B)");
        }
    }

    public void stop() {
        path = null;
    }

    public String getPath() {
        return path;
    }
}
