package message.board.tile;

import android.graphics.drawable.Drawable;

/**
 * TileDrawableBase
 */
public abstract class TileDrawableBase extends Drawable {
}
