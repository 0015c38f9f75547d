/*
 * Lists the two payment gateway choices as lowercase constants.
 */
package app.module;

public enum PaymentGateway {
    paytm,
    ccavenue
}
