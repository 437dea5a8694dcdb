// Stand-in for the Aliyun VOD player's AliyunVidSts: a video id with its STS credentials, to play.
package com.aliyun.vodplayer.media;

public class AliyunVidSts {

    private String vid;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setAcId(String acId) {
    }

    public void setAkSceret(String akSecret) {
    }

    public void setSecurityToken(String securityToken) {
    }
}
