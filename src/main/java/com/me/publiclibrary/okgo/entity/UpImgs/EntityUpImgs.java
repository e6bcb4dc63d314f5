/*
 * Holds one uploaded file's name, remote URL, state and message as public strings.
 */
package com.me.publiclibrary.okgo.entity.UpImgs;

public class EntityUpImgs {
    public String fileName;            //文件名
    public String fileUrl;             //文件的网络地址
    public String fileState;
    public String fileMessage;
}
