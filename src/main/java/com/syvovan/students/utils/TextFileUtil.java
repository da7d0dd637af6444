/*
 * Appends one text entry plus a newline, UTF-8 encoded, to a file in the given directory, creating
 * the directory first. Write failures are only printed and never reach the caller.
 */
package com.syvovan.students.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 记录文本到文件: 内容追加到 目录 + 文件名 (如 "/StudyInfo.txt") 中, 一条一行
 */
public class TextFileUtil {

    public static void writeTxtToFile(String content, String dirPath, String fileName) {
        File dir = new File(dirPath);
        // The boolean result is ignored; if the directory cannot be made, opening the file throws
        // and is caught below.
        dir.mkdirs();
        // The second argument opens in append mode, so each call adds a line instead of
        // overwriting the file.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName), true)) {
            out.write((content + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
