package locationevent

/**
 * 定位模块首次拿到有效定位时发出的事件。
 */
class FirstLocationEvent
