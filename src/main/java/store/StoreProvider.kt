package store

interface StoreProvider<STATE, SIDE_EFFECT> {

  val store: Store<STATE, SIDE_EFFECT>
}
