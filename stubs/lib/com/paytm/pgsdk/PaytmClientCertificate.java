// Stand-in for the Paytm payment SDK's PaytmClientCertificate (com.paytm.pgsdk), the optional
// client certificate PaytmPGService.initialize takes; the app passes none.
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
