package binary.fsi;

/**
 * Watches a feature; features only keep the observer they are given.
 */
public interface FeatureObserver {
}
