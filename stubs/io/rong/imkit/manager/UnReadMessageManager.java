// Stand-in for RongCloud IMKit's UnReadMessageManager (its observer type).
package io.rong.imkit.manager;

public class UnReadMessageManager {
    public interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }
}
