// Stand-in for the Huawei module framework's component marker (HMF, a vendor SDK absent from the
// tree, imported here as app.base.Component): an object whose public fields travel in a Bundle.
package app.base;

public interface Component {
}
