package defaults

/**
 * What the codec configuration provider gives for a kind it does not know: a plain value that
 * carries no configuration.
 */
class DefaultProvider
