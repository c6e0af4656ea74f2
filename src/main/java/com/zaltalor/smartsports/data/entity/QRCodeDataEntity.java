/*
 * QR answer that adds the code text MainPresenter.getQR passes to the view on status 0.
 */
package com.zaltalor.smartsports.data.entity;

public class QRCodeDataEntity extends BaseResponseEntity {
    String code;

    public String getCode() {
        return code;
    }
}
