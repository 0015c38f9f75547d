/*
 * A single mutable flag; enabled starts false until set.
 */
package app.payment.model;

public class ValidationFlag
{
    public boolean enabled;
}
