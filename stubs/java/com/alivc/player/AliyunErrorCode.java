// Stand-in for the Aliyun VOD player's AliyunErrorCode: the error the player stand-in reports for a source with nothing to play.
package com.alivc.player;

public enum AliyunErrorCode {

    ALIVC_ERR_INVALID_INPUTFILE(4001);

    private final int code;

    AliyunErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
