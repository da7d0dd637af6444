/*
 * Writes one file, or the contents of a directory, into a single zip archive at a destination
 * path. The public overloads open one ZipOutputStream over a CRC32-checked file stream and hand it
 * to a private recursive helper. The helper walks subdirectories and adds each regular file as an
 * entry named only by its bare file name, so the archive has no folder structure. The stream is
 * shared across the whole walk and closed once, in the outer overload's finally block.
 */
package com.zalrerex.common.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Wraps both paths in File objects and delegates, so the same existence checks and
     * FileNotFoundException rules apply.
     */
    public static void zipFile(String srcPath, String desPath) throws FileNotFoundException {
        File srcFile = new File(srcPath);
        File desFile = new File(desPath);
        zipFile(srcFile, desFile);
    }

    /**
     *  压缩文件
     *  @param srcFile
     *  @param desFile
     */
    public static void zipFile(File srcFile, File desFile) throws FileNotFoundException {
        ZipOutputStream out = null;
        try {
            // Accepts an existing regular file, or an existing directory whose length() is
            // nonzero; a null, missing or zero-length source goes to the else branch and throws
            // FileNotFoundException.
            if(srcFile != null && srcFile.exists() && (!srcFile.isDirectory() || srcFile.length() != 0)){
                try {
                    // The destination is opened before anything is read, so it is created or
                    // truncated even if no entries follow; an open failure is printed and rethrown
                    // to the caller.
                    out = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(desFile), new CRC32()));
                }catch (FileNotFoundException e) {
                    e.printStackTrace();
                    throw e;
                }
                if(srcFile.isDirectory()){
                    File[] files = srcFile.listFiles();
                    // listFiles returns null on an I/O error; returning here still runs the
                    // finally block, which closes the archive that was already created.
                    if(files == null){
                        return;
                    }
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        // Skips top-level children whose name contains "zip" anywhere, e.g.
                        // "a.zip" or "zipper.txt"; the helper applies no such filter inside
                        // subdirectories.
                        if(!file.getName().contains("zip")){
                            zipFile(out, file);
                        }
                    }
                }else{
                    zipFile(out, srcFile);
                }
            }else{
                throw new FileNotFoundException("src file is not found");
            }
        } finally{
            if(out != null){
                try {
                    // Closing writes the zip's trailing directory; a failure here is only printed,
                    // so the caller is not told.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Directories add no entries of their own, only their files, and each file's IOException is
     * printed and the walk continues. A second file with an already-used name makes putNextEntry
     * throw ZipException, which is caught here, so that file is left out.
     */
    private static void zipFile(ZipOutputStream out, File file) {
        if(file != null && file.exists() && (!file.isDirectory() || file.length() != 0)){
            if(file.isDirectory()){
                File[] fs = file.listFiles();
                if(fs == null){
                    return;
                }
                for(int idx = 0; idx < fs.length; idx ++){
                    zipFile(out,fs[idx]);
                }
            }else{
                BufferedInputStream bin = null;
                try {
                    // The same 1024-byte size is used for the input buffer and for the copy chunk.
                    int length = 1024;
                    bin = new BufferedInputStream(new FileInputStream(file), length);
                    byte[] buf = new byte[length];
                    ZipEntry entry = new ZipEntry(file.getName());
                    out.putNextEntry(entry);
                    int read;
                    // Writes only the bytes actually read, until read returns -1 at end of file.
                    while ((read = bin.read(buf)) != -1) {
                        out.write(buf, 0, read);
                    }
                    out.flush();
                    out.closeEntry();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if(bin != null){
                        try {
                            bin.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void unZip(){

    }
}
