// Stand-in for a shrunk sign-in helper the login and register screens create and never use.
package v3

class d_2
