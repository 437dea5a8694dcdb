// Stand-in for the Aliyun VOD player's AliyunPlayAuth: a video id with its play authorisation, to play, made by its builder.
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {

    private final String vid;

    private AliyunPlayAuth(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }

    public static class AliyunPlayAuthBuilder {

        private String vid;

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPlayAuth(String playAuth) {
        }

        public void setQuality(String quality) {
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(vid);
        }
    }
}
