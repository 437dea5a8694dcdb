// Stand-in for the Aliyun VOD player's AliyunVidSource: a video id with its credentials, to play.
package com.aliyun.vodplayer.media;

public class AliyunVidSource {

    private String vid;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setAuthInfo(String authInfo) {
    }

    public void setStsToken(String stsToken) {
    }

    public void setAcKey(String acKey) {
    }

    public void setAcId(String acId) {
    }

    public void setDomainRegion(String domainRegion) {
    }

    public void setHlsUriToken(String hlsUriToken) {
    }
}
