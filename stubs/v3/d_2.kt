// Stand-in for a shrunk sign-in helper the login screen creates and never uses.
package v3

class d_2
