/*
 * Checks a file against an expected MD5 string. checkMd5 guards its inputs, lowercases the
 * expected value and compares it with the digest that computeFileMd5 produces as 32 lowercase hex
 * digits.
 */
package com.baidu.tv.helper.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private static String TAG = "aaa-MD5Utils";

    /**
     * Returns null for a null or missing file and when hashing fails, including a directory path
     * that cannot be opened as a stream.
     */
    private static String computeFileMd5(File file){
        String md5 = null;
        if ( file != null && file.exists()){
            //change the file to byte
            byte[] buffer = new byte[1024];
            MessageDigest md5Msg;
            try {
                //message digest obj
                md5Msg = MessageDigest.getInstance("MD5");

                //create a input read obj
                FileInputStream fis = new FileInputStream(file);
                int len;
                try {
                    //start read the file to byte
                    while( (len = fis.read(buffer,0,buffer.length)) != -1){
                        md5Msg.update(buffer, 0, len);
                    }
                } finally {
                    //close the read
                    fis.close();
                }
                //get files MD5 digest
                byte[] md5Byte = md5Msg.digest();
                //change digest to hex

                BigInteger bi=new BigInteger(1,md5Byte);
                //print md5
                Log.v(TAG,"create_MD5="+bi.toString(16));
                // The logged toString(16) form can be shorter because it drops leading zeros; the
                // returned value is padded to 32 digits by %032x.
                md5 = String.format("%032x", bi);
            } catch (NoSuchAlgorithmException e) {

            } catch (FileNotFoundException e) {

            } catch (IOException e) {

            }

        }
        return md5;
    }

    public static boolean checkMd5( String requestMD5, File file )
    {
        boolean result = false;
        // An empty expected hash, a null file or a missing file yields false without hashing.
        if ( TextUtils.isEmpty(requestMD5) || file == null || !file.exists() ) {

        } else {
            // Lowercasing lets an expected value written in uppercase hex match the lowercase
            // %032x output.
            requestMD5 = requestMD5.toLowerCase();
            Log.d(TAG, "md5Str = " + requestMD5);
            Log.d(TAG, "file.getPath() = " + file.getPath());
            String md5file = computeFileMd5(file);

            Log.d(TAG, "md5file = " + md5file);

            // A null md5file never equals the non-empty request, so a hashing failure reads as a
            // mismatch.
            result = requestMD5.equals(md5file);
        }

        return result;
    }
}
