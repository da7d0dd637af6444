// Stand-in for the TBS (X5) document reader view (not the real library): the served tbssdk 44286 no longer carries a
// working TbsReaderView (its constructor throws "Current SDK not support TbsReaderView") and the reader kernel is a
// device download. preOpen accepts the office/pdf/txt formats the reader opens; openFile names the file and its size.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class TbsReaderView extends FrameLayout {
    private static final List<String> FORMATS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");
    private final TextView text;
    private final ReaderCallback callback;
    private String filePath;

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
        text = new TextView(context);
        addView(text);
    }

    public boolean preOpen(String fileExt, boolean isPreview) {
        return fileExt != null && FORMATS.contains(fileExt.toLowerCase());
    }

    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath", ""));
        filePath = file.getPath();
        text.setText(file.isFile() ? file.getName() + " (" + file.length() + " B)" : "文件不存在");
    }

    public void onStop() {
        filePath = null;
    }

    public String getFilePath() {
        return filePath;
    }
}
