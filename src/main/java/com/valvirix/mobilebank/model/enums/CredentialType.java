package com.valvirix.mobilebank.model.enums;

/**
 * نوعهای احراز هویت
 */
public enum CredentialType {
    /**
     * رمز
     */
    PASSWORD,

    /**
     * توکن
     */
    TOKEN
}
