// Stand-in for the maker's rollouts SDK (io.uacf.rollouts.sdk.model.UacfVariant), which no
// registry serves: the variant of one rollout.
package io.uacf.rollouts.sdk.model;

/**
 * The variant this install is in for one rollout, and that rollout's version.
 */
public class UacfVariant {

    private final String rolloutName;
    private final String variantName;
    private final int rolloutVersion;

    public UacfVariant(String rolloutName, String variantName, int rolloutVersion) {
        this.rolloutName = rolloutName;
        this.variantName = variantName;
        this.rolloutVersion = rolloutVersion;
    }

    public String getRolloutName() {
        return rolloutName;
    }

    public String getVariantName() {
        return variantName;
    }

    public int getRolloutVersion() {
        return rolloutVersion;
    }
}
