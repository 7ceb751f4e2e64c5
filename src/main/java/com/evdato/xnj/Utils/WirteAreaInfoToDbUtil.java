/*
 * Reads an entire input stream line by line into one string, ending each line with "\n".
 */
package com.evdato.xnj.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WirteAreaInfoToDbUtil {

    //逐行读取输入流中的文本内容
    public static String readTextFromSDcard(InputStream is) throws IOException {
        // Decodes with the platform default charset and never closes the stream, so the caller
        // keeps ownership of it.
        InputStreamReader reader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        // readLine drops line terminators, so "a\r\nb" becomes "a\nb\n", and an empty stream
        // yields "".
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();

    }
}
