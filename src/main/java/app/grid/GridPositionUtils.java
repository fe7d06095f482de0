package app.grid;

/**
 * Row and column facts of the message media grid, whose rows are: 2 and 4 items two by two, 3
 * items one big cell with two beside it, 5 and 8 items two then threes, 6 items a double cell and
 * one then threes, 7 items two, two, three, and nine or more threes.
 */
public final class GridPositionUtils {
    private GridPositionUtils() {
    }

    public static boolean isLastColumn(int position, int size) {
        int[] rows = rowSizes(size);
        int end = 0;
        for (int row : rows) {
            end += row;
            if (position == end - 1) {
                return true;
            }
            if (position < end) {
                return false;
            }
        }
        return true;
    }

    public static boolean isLastRow(int position, int size) {
        if (size == 3) {
            // The big cell reaches the bottom as well as the second cell beside it.
            return position == 0 || position == 2;
        }
        int[] rows = rowSizes(size);
        return position >= size - rows[rows.length - 1];
    }

    private static int[] rowSizes(int size) {
        switch (size) {
            case 1:
                return new int[] {1};
            case 2:
                return new int[] {2};
            case 3:
                return new int[] {2, 1};
            case 4:
                return new int[] {2, 2};
            case 5:
                return new int[] {2, 3};
            case 6:
                return new int[] {2, 3, 1};
            case 7:
                return new int[] {2, 2, 3};
            case 8:
                return new int[] {2, 3, 3};
            default:
                int rowCount = (size + 2) / 3;
                int[] rows = new int[rowCount];
                for (int i = 0; i < rowCount; i++) {
                    rows[i] = Math.min(3, size - i * 3);
                }
                return rows;
        }
    }
}
