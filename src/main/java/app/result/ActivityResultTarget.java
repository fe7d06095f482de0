/*
 * Marker interface: onActivityResult only rebuilds result classes assignable to it.
 */
package app.result;

import app.base.Component;

public interface ActivityResultTarget extends Component {
}
