/*
 * Passes the user's agreement choice into AppContext's entered flag.
 */
package com.yj.czd.agreement;

import com.mellerel.commonslibrary.AppContext;

public class AgreementSwitch {

    public static void setAgreed(boolean isAgreed) {
        AppContext.getInstance().setEntered(isAgreed);

    }

}
