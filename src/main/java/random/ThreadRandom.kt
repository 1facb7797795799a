package random

import `j$`.util.concurrent.ThreadLocalRandom
import ji.a_2
import java.util.Random

class ThreadRandom : a_2() {
    override fun d(): Random {
        return ThreadLocalRandom.current()
    }

    override fun c(origin: Int, bound: Int): Int {
        return ThreadLocalRandom.current().nextInt(origin, bound)
    }
}
