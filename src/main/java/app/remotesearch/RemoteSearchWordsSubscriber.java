package app.remotesearch;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import com.huawei.belnevex.launcher.activity.remotesearch.RemoteSearchActivity;

import java.util.List;

public class RemoteSearchWordsSubscriber implements ObservableOnSubscribe<List<String>> {
  public final RemoteSearchActivity activity;

  public RemoteSearchWordsSubscriber(RemoteSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void subscribe(ObservableEmitter<List<String>> subscriber) {
    // A null subscriber gets nothing; the whole hint list is passed in one call.
    if (subscriber != null) {
      List<String> allWords = activity.searchHints;
      subscriber.onNext(allWords);
    }
  }
}
