/*
 * Assorted file helpers: reading a stream as text, copying an asset out, creating and deleting
 * files and directories, hashing and sizing files, and checking storage. Each method stands alone
 * and mostly reports failure through its return value (null, false or 0) or a printed stack trace
 * rather than by throwing.
 */
package com.baidu.tv.helper.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileUtils {
    /**
     * InputStream 流的格式化为 String
     *
     * @param in
     *            InputStream
     * @return String
     */
    public static String InputStreamTOString(InputStream in) {
        String tmp = null;
        StringBuilder sb = new StringBuilder();
        // Lines are joined with their terminators dropped, so "a\nb" becomes "ab". Any read error
        // returns whatever was read so far. The reader is never closed, leaving the stream to the
        // caller.
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            while ((tmp = br.readLine()) != null) {
                sb.append(tmp);
            }
        } catch (Exception e) {
        }
        return sb.toString();
    }

    /**
     * Runs chmod 666 on the path and returns true only when the process exits with 0; any
     * exception gives false. Runtime.exec(String) splits the command on whitespace, so a path
     * containing spaces becomes several arguments.
     */
    public static boolean addReadWriteForOtherUser(String filepath) {
        boolean settled = true;

        try {
            String command = "chmod 666 " + filepath;
            Runtime runtime = Runtime.getRuntime();
            Process proc = runtime.exec(command);
            int status = proc.waitFor();
            if (status != 0) {
                settled = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            settled = false;
        } catch (InterruptedException e) {
            e.printStackTrace();
            settled = false;
        } catch (Throwable e) {
            settled = false;
        }
        return settled;
    }

    /**
     * Writes the asset to defaultFilePath + assetsName with no separator added, so defaultFilePath
     * must end in one, e.g. /data/dir/ plus a.db. The output is opened first, so the target file
     * is created even when the asset can't be opened. I/O errors are printed, not thrown.
     */
    public static void copyFileFromAsset(Context context, String defaultFilePath, String assetsName){
        try (OutputStream myOutput = new FileOutputStream(defaultFilePath + assetsName);
            InputStream myInput = context.getAssets().open(assetsName)) {

            byte[] buffer = new byte[1024];
            int length = myInput.read(buffer);
            while(length > 0){
                myOutput.write(buffer, 0, length);
                length = myInput.read(buffer);
            }
            myOutput.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the path already exists. Otherwise it returns the result of mkdirs, which
     * also creates missing parents.
     */
    public static boolean createDir( String dir_path )
    {
        boolean settled = true;
        try {
            File f = new File(dir_path);
            if (!f.exists())
                settled = f.mkdirs();

        } catch (Exception e) {
        }
        return settled;
    }

    /**
     * Deletes only regular files; directories and missing paths are ignored, and the result of
     * delete is not reported.
     */
    public static void delFile( String file_path )
    {
        try {
            File f = new File(file_path);

            if( f.isFile())   //文件存在的情况下
                f.delete();
        } catch (Exception e) {
        }

    }

    /**
     * Returns null rather than a File when nothing exists at the path.
     */
    public static File getFile( String file_path )
    {
        File f = new File(file_path);
        if (!f.exists())
            f = null;

        return f;
    }

    /**
     * Returns null for anything that isn't a regular file, or on any error; file itself must not
     * be null.
     */
    public static String getFileMD5( File file ){
        String md5 = null;
        if( file.isFile() )
        {
            BigInteger bi = null;
            try {
                byte[] buffer = new byte[1024];
                int len;
                MessageDigest digest = MessageDigest.getInstance("MD5");
                FileInputStream fis = new FileInputStream(file);
                try {
                    while ((len = fis.read(buffer, 0, 1024)) != -1) {
                        digest.update(buffer, 0, len);
                    }
                } finally {
                    fis.close();
                }
                byte[] b = digest.digest();
                 bi = new BigInteger(1, b);
                // BigInteger(1, b) keeps the digest positive and %032x restores leading zeros, so
                // the result is always 32 lowercase hex digits. For example, a digest starting
                // 0x0a stays "0a..." instead of shrinking to "a...".
                md5 = String.format("%032x", bi);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return md5;
    }

    /**
     * The size comes from FileInputStream.available() and is 0 when the file can't be opened.
     */
    public static long getFileSize( File f )
    {
       long length = 0;

        InputStream f_input = null;

        try {
             f_input = new FileInputStream(f);

            length = f_input.available();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(f_input != null){
                try {
                    f_input.close();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return length;
    }

    /** * 判断是否有存储卡 * @return boolean true:有 false:无 */
    public static boolean hasStorageCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /** * 生成指定文件 * @param fileName */
    public File createFile(String fileName) {
        File file;
        // Unlike the other helpers, this is an instance method. Missing parent directories make
        // createNewFile throw, which returns null; an existing file is returned as it is.
        try {
            file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            file = null;
        }
        return file;
    }
}
