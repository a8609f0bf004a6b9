// Stand-in for b.b.k.j, the shrunk base class of both activities, which no registry serves.
// Its callers use only android.app.Activity members.
package b.b.k

open class j : android.app.Activity()
