package com.yj.czd.entity.request;

/**
 * One page of the account details.
 */
public class LivingAccountPageRequest extends CommonPageRequest {
}
