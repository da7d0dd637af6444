// Stand-in for android-pdf-viewer (not the real library): no page drawing; load() reads the file's page count
// from its page objects and reports it to the load and page listeners as the real view does.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private int pageCount;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        /**
         * The argument is ignored in this stub, and swiping is not modelled.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        /**
         * This stub counts page objects with a regex, synchronously on the calling thread, unlike
         * the real view, which decodes the document in the background with PdfiumAndroid before
         * calling back.
         */
        public void load() {
            int count = 0;
            try {
                Matcher m = PAGE.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
                while (m.find()) count++;
            } catch (Exception e) {
                // an unreadable file loads no pages, as the real view shows nothing
                return;
            }
            pageCount = count;
            if (count == 0) return;
            if (onLoadCompleteListener != null) onLoadCompleteListener.loadComplete(count);
            if (onPageChangeListener != null) onPageChangeListener.onPageChanged(Math.min(defaultPage, count - 1), count);
        }
    }
}
