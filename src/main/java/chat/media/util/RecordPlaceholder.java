package chat.media.util;

//Here is just a placeholder, ignore it
public class RecordPlaceholder {
}
