package tshare.stub;

/**
 * Empty placeholder class.
 */
public class PlaceholderStub {
}
