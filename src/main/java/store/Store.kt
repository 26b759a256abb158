package store

import dn.c1_2
import dn.i0_2
import dn.j0_2
import gn.f_2

interface Store<STATE, SIDE_EFFECT> {

  val state: gn.i0_2<STATE>

  val sideEffects: f_2<SIDE_EFFECT>

  suspend fun handleIntent(orbitIntent: suspend ko.a_2<STATE, SIDE_EFFECT>.() -> Unit)

  data class Settings(
    val sideEffectBufferSize: Int = Int.MAX_VALUE,
    val idlingRegistry: ho.a_2 = ho.b_2(),
    val intentDispatcher: i0_2 = c1_2.a(),
    val exceptionHandler: j0_2? = null,
    val repeatOnSubscribedStopTimeout: Long = 100L,
  )
}
