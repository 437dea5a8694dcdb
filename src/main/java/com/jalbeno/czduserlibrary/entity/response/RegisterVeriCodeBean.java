package com.jalbeno.czduserlibrary.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * 注册验证码发送结果，内容不读取
 */
public class RegisterVeriCodeBean extends ResultInfo {
}
