/*
 * Carries the two lists of product ids for a billing query as plain public fields.
 */
package billing;

import java.util.List;

/** The game's product query: in-app and subscription product ids. */
public class BillingQueryRequest {
    public List<String> inAppIds;
    public List<String> subsIds;
}
